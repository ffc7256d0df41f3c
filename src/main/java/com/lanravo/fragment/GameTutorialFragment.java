/*
 * Shows a full-screen overlay dialog with a game image and an OK button. The image is loaded with
 * Picasso from a URL in the arguments, and GameTutorialDismissListener receives this fragment for
 * the button. The static show method creates the dialog without arguments, so dialogs opened that
 * way load no image.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;

public class GameTutorialFragment extends OverlayDialogFragment {
    public static final String IMAGE_GAME_TAG = "game_image_url";

    private static final String TAG = GameTutorialFragment.class.getSimpleName();

    /**
     * A null manager is ignored; the dialog is tagged with the class's simple name.
     */
    public static void show(final FragmentManager fm) {
        if (fm != null) {
            GameTutorialFragment tutorialFragment = new GameTutorialFragment();
            tutorialFragment.show(fm, TAG);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Full-screen mode is set before the layout is inflated.
        setFullscreen(true);
        View rootView = inflater.inflate(R.layout.fragment_game_tutorial, container, false);
        ImageView gameImage = byId(rootView, R.id.game_image);

        // Arguments may hold the image URL under IMAGE_GAME_TAG; without arguments no image
        // is loaded.
        Bundle args = getArguments();
        Picasso.with(getActivity()).load(args != null ? args.getString(IMAGE_GAME_TAG) : null).fit().into(gameImage);
        Button button = byId(rootView, R.id.ok_button);
        button.setOnClickListener(new GameTutorialDismissListener(this));
        return rootView;
    }
}
