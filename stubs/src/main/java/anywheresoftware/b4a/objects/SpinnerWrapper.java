// Stand-in for the UI toolkit's runtime (not served by any registry): a spinner of strings. A pick by
// the user raises <event>_itemclick(position, value); a selection set by code raises nothing.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @SuppressWarnings("unchecked")
    private ArrayAdapter<String> adapter() {
        Spinner s = getObject();
        if (s.getAdapter() == null) {
            ArrayAdapter<String> a = new ArrayAdapter<String>(s.getContext(), android.R.layout.simple_spinner_item);
            a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            s.setAdapter(a);
        }
        return (ArrayAdapter<String>) s.getAdapter();
    }

    private void expect(int index) {
        if (getObject().getOnItemSelectedListener() instanceof ItemClick)
            ((ItemClick) getObject().getOnItemSelectedListener()).expected = index;
    }

    public void Clear() {
        adapter().clear();
        expect(-1);
    }

    public void Add(String item) {
        adapter().add(item);
        if (adapter().getCount() == 1)
            expect(0);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        expect(index);
        getObject().setSelection(index);
    }

    /** Raises the item click for selections other than the one that code made last. */
    public static class ItemClick implements AdapterView.OnItemSelectedListener {
        final BA ba;
        final String event;
        int expected = -1;

        public ItemClick(BA ba, String eventName) {
            this.ba = ba;
            this.event = eventName + "_itemclick";
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == expected)
                return;
            expected = position;
            ba.raiseEvent(parent, event, position, parent.getItemAtPosition(position));
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
