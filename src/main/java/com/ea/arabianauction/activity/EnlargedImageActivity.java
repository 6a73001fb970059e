/*
 * Shows the intent's image URLs full screen in a pager and turns a tap on a Matterport thumbnail
 * into a web view of its tour. onCreate reads the extras, builds the pager over the images list,
 * and wires the pager tap to openMatterPort and the close view to onClick. openMatterPort indexes
 * the same images list the adapter was given, so the pager's current item points straight into it.
 */
package com.ea.arabianauction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.ImagePagerAdapter;
import com.ea.arabianauction.adapter.LoopViewPager;
import com.ea.arabianauction.modal.MatterPort;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;

/**
 * Full-screen pager over "IMAGE_LIST", opened at "position". A property's image list also holds
 * its Matterport thumbnails ("MATTER_PORT_IMAGES_LIST"); tapping one opens its 3-D tour link.
 */
public class EnlargedImageActivity extends BaseNoTitleBarActivity {

    private LoopViewPager viewPager;
    private ArrayList<String> images;
    private ArrayList<MatterPort> matterPorts;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarged_image);

        // A missing IMAGE_LIST falls back to an empty list, so the adapter never gets null and the
        // isEmpty check in openMatterPort is enough.
        images = getIntent().getStringArrayListExtra("IMAGE_LIST");
        if (images == null) {
            images = new ArrayList<String>();
        }
        // Stays null when no tours were passed, and openMatterPort then returns at once on every
        // tap.
        matterPorts = (ArrayList<MatterPort>) getIntent().getSerializableExtra("MATTER_PORT_IMAGES_LIST");

        viewPager = (LoopViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(this, images));
        // Without a position extra the pager opens on item 0; false jumps there without a smooth
        // scroll.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        viewPager.setOnViewPagerClickListener(pager -> openMatterPort());

        findViewById(R.id.closeView).setOnClickListener(this);
    }

    /**
     * Opens the tour of the shown image when it is a Matterport thumbnail. Other images do nothing.
     */
    private void openMatterPort() {
        if (matterPorts == null || images.isEmpty()) {
            return;
        }
        // The current item is used as an index into the list handed to the adapter.
        String url = images.get(viewPager.getCurrentItem());
        if (!Util.isMatterPortImage(url)) {
            return;
        }
        for (MatterPort matterPort : matterPorts) {
            // Thumbnail URLs match case-insensitively; the first match opens, and a URL with no
            // match opens nothing.
            if (url.equalsIgnoreCase(matterPort.getThumbnail())) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("data", matterPort.getLink());
                startActivity(intent);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeView) {
            finish();
        }
    }
}
