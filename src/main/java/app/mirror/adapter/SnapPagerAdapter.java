/*
 * Pager adapter that creates one page per drawable resource id. Each page is an item_snap layout
 * whose thumbnail shows the image as its background. The page view itself is the key object, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package app.mirror.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixlarel.artfulmirroreffects.R;

public class SnapPagerAdapter extends PagerAdapter {
    private Activity activity;
    private Integer[] images;

    public SnapPagerAdapter(Activity activity, Integer[] imageResources) {
        this.activity = activity;
        this.images = imageResources;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View viewItem = inflater.inflate(R.layout.item_snap, container, false);
        ImageView imageView = viewItem.findViewById(R.id.thumbnail_image);
        // The position runs from 0 to getCount() - 1. The array must not shrink after the pager
        // has read the count.
        imageView.setBackgroundResource(images[position]);

        container.addView(viewItem);

        return viewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

}
