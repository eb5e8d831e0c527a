/*
 * Keeps the browser's selection count and the current photo's checked flag in step with its
 * checkbox, and refuses a check that would go past maxCount.
 */
package app.ui.photos;

import android.view.View;

import com.telvavan.app.lib.ui.photos.PhotoBrowerActivity;

public class CheckBoxClickListener implements View.OnClickListener {
	public final PhotoBrowerActivity activity;

	@Override
    public void onClick(View v) {
        if (activity.selectedCheckBox.isChecked()) {
            // The box has already toggled when this runs. With maxCount 9 and count 9, the
            // increment gives 10, so the count drops back to 9 and the box is unchecked again.
            if( ++activity.count > activity.maxCount){
                activity.count--;
                activity.selectedCheckBox.setChecked(false);
            }else{
                (activity.album.sets.get(activity.index)).checked = true;
            }
        } else {
            activity.count--;
            (activity.album.sets.get(activity.index)).checked = false;
        }
        activity.updateTitle();
    }

	public CheckBoxClickListener(PhotoBrowerActivity activity) {
		this.activity = activity;
	}
}
