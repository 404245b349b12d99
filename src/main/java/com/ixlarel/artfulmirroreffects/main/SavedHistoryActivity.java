/*
 * Shows the PNG files from the "Artful Mirror Effects" folder under the public DCIM directory as a
 * grid of square thumbnails, with the newest first. When no file is found, the empty view is shown
 * instead of any thumbnail. A tap on a thumbnail starts ShareImageActivity with that file's path.
 * The photos array is sorted before the adapter is built from it, so a grid position and the same
 * index in photos name the same file.
 */
package com.ixlarel.artfulmirroreffects.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixlarel.artfulmirroreffects.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

/**
 * Lists the pictures saved in the folder that WorkActivity saves into, newest first. A tap opens
 * one in ShareImageActivity.
 */
public class SavedHistoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_history);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Artful Mirror Effects");
        // File.listFiles returns null when the folder is missing or cannot be read.
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File folder, String name) {
                return name.endsWith(".png");
            }
        });
        // A null result becomes an empty array, so the sort and the adapter still work and the
        // empty view is shown.
        final File[] photos = files == null ? new File[0] : files;
        // The names end in the time of the save, so the reverse order of names puts the newest
        // first.
        Arrays.sort(photos, Collections.reverseOrder());

        findViewById(R.id.empty).setVisibility(photos.length == 0 ? View.VISIBLE : View.GONE);

        // Each thumbnail side is a third of the screen width in pixels; for example, 1080 px gives
        // 360 px squares.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused; only a new grid cell gets a fresh ImageView.
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Each side is decoded at a quarter of its size, a sixteenth of the pixels, so a
                // 2000 x 1000 picture becomes 500 x 250. The file is decoded again on each getView
                // call.
                options.inSampleSize = 4;
                imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SavedHistoryActivity.this, ShareImageActivity.class);
                // A file path, the same extra that WorkActivity passes.
                intent.putExtra("uri", photos[position].getPath());
                startActivity(intent);
            }
        });
    }
}
