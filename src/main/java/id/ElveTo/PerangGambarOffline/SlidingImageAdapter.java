/*
 * Supplies a list of bitmaps to an Android adapter view, padded with three wrapped copies at each
 * end so scrolling can appear circular. getView maps each padded position back to a real list
 * index, reuses or inflates a row view, and shows that bitmap.
 */
package id.ElveTo.PerangGambarOffline;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class SlidingImageAdapter extends BaseAdapter {
    Decryptso decryptor = new Decryptso();
    public List<Bitmap> bitmaps;
    private Context context;
    private LayoutInflater inflater;
 
    // constructor
    public SlidingImageAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.bitmaps = bitmaps;
    }
 
    // three wrap-around items on each side of the real list
    @Override
    public int getCount() {
        return this.bitmaps.size() + 6;
    }
 
    @Override
    public Object getItem(int position) {
        return this.bitmaps.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int trueIndex;
        if (position < 3) {
            // Leading padding takes the list's last three bitmaps, e.g. size 5, position 1 gives 5
            // - 2 = 3.
            trueIndex = this.bitmaps.size() - (3 - position);
        } else if (position >= this.bitmaps.size() + 3) {
            // Trailing padding restarts at the front, e.g. size 5, position 9 gives 9 - 8 = 1.
            trueIndex = position - (this.bitmaps.size() + 3);
        } else {
            trueIndex = position - 3;
        }
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.geser_image, parent, false);
        ImageView image = (ImageView) convertView.findViewById(R.id.gridView_image);
        try {
            image.setImageBitmap(this.bitmaps.get(trueIndex));
            // The tag holds the real list index as a string, not the padded position.
            image.setTag(trueIndex + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
