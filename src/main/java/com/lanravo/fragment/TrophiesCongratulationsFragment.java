/*
 * Shows a full-screen overlay congratulating the user on a trophy, with its picture loaded by
 * Picasso and its name, and closes when its next button is tapped. The trophy travels as a
 * parcelable in the arguments and is read back in onCreate, so onCreateView can rely on it.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Trophy;
import com.lanravo.widget.FontTextView;

public class TrophiesCongratulationsFragment extends OverlayDialogFragment implements View.OnClickListener {

    private static final String TROPHY = ".trophy";
    private Trophy trophy;

    /**
     * Holding the trophy in the arguments keeps it available when the system recreates the
     * fragment.
     */
    public static TrophiesCongratulationsFragment newInstance(Trophy trophy) {
        final TrophiesCongratulationsFragment congratulationsFragment = new TrophiesCongratulationsFragment();
        congratulationsFragment.setArguments(new Bundle());
        congratulationsFragment.getArguments().putParcelable(TROPHY, trophy);
        return congratulationsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
        // Read here so the field is set before onCreateView uses its picture URL and name.
        trophy = getArguments().getParcelable(TROPHY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setFullscreen(true);
        final View view = inflater.inflate(R.layout.skz_trophies_modal_congratulations, container, false);
        final ImageView icon = byId(view, R.id.skz_trophies_congratulations_icon);
        final FontTextView trophyName = byId(view, R.id.skz_trophies_congratulations_trophy_name);
        com.squareup.picasso.Picasso.with(icon.getContext()).load(trophy.getPictureUrl()).into(icon);
        trophyName.setText(trophy.getName());
        // This fragment is the only click listener registered, so onClick only ever sees the next
        // button.
        byIdWithClick(view, R.id.skz_trophies_congratulations_next, this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any registered click just closes the dialog.
        dismiss();
    }
}
