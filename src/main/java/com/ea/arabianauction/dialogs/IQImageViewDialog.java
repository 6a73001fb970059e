package com.ea.arabianauction.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.ea.arabianauction.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the image at a URL (for example where to find the traffic file number) with a close
 * button. It returns no result.
 */
public class IQImageViewDialog extends DialogFragment implements View.OnClickListener {

    private String imageUrl;

    /**
     * For the system, which recreates a shown dialog with this constructor; onCreate takes the
     * URL back from the saved state.
     */
    public IQImageViewDialog() {
    }

    public IQImageViewDialog(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("imageUrl");
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageUrl", imageUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_imageview, container, false);
        ImageView imageView = view.findViewById(R.id.imageviewdialog_img);
        if (imageUrl != null && imageUrl.length() > 0)
            Picasso.get().load(imageUrl).placeholder(R.drawable.loader_frame_animation).into(imageView);
        view.findViewById(R.id.imageviewdialog_close_img).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
