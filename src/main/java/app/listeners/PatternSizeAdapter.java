/*
 * List adapter for the pattern-size dialog showing an icon and a label per row. The array passed
 * to the superclass sets the row count, while the row contents come from the parallel imageResIds
 * and textValues arrays.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.SecuritySettingsActivity;

public final class PatternSizeAdapter extends ArrayAdapter<String> {
    public final SecuritySettingsActivity activity;
    public final int[] imageResIds;
    public final String[] textValues;

    public PatternSizeAdapter(SecuritySettingsActivity activity, Context context, String[] resource, int[] imageResIds, String[] textValue) {
        super(context, R.layout.dialog_item_pattern_size, resource);
        this.activity = activity;
        this.imageResIds = imageResIds;
        this.textValues = textValue;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only a null convertView is inflated.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.dialog_item_pattern_size, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.itemIcon);
        TextView textView = convertView.findViewById(R.id.itemText);

        // Both arrays must be at least as long as the superclass array, because position indexes
        // them directly.
        imageView.setImageResource(this.imageResIds[position]);
        textView.setText(this.textValues[position]);

        return convertView;
    }
}
