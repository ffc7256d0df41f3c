/*
 * Builds the help screen and routes taps on its six option views, through one shared
 * HelpClickListener, to the entry methods below. Creating the view also starts an API request for
 * tournament categories behind a modal progress dialog, and hands the callback this fragment and
 * its FragmentManager. Contacting support is gated twice: a user with no email gets an account
 * dialog, and one whose email is unverified gets a verify dialog. Both dialogs target this
 * fragment, and their listener callbacks call contactLanravo again, so the gate is checked afresh.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.AccountRequiredDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.fragment.dialog.TicketzTutorial1Dialog;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;

public class HelpFragment extends BaseHomeFragment implements CaptureEmailFragment.CaptureEmailListener, VerifyEmailDialog.VerifyEmailListener {
    public static final String IMAGE_GAME_TAG = "game_image_url";
    /**
     * A single listener serves every option view; setup attaches it, and it is built with this
     * fragment so it can call the package-private show and contact methods.
     */
    private View.OnClickListener mListener = new HelpClickListener(this);
    private LanravoUserPreferences preference;
    Tournament minCostTournament;
    private User user;
    private LanravoApi lanravoApi;

    final void contactLanravo() {
        // The user is reloaded from preferences instead of reusing the field set in onAttach, so a
        // re-run from onAccountSaved or onEmailVerified sees the updated email and verification
        // state.
        user = LanravoUserPreferences.instance(getActivity()).getUser();
        if (TextUtils.isEmpty(user.getEmail())) {
            AccountRequiredDialog dialog = new AccountRequiredDialog();
            dialog.setTargetFragment(this, 0);
            showDialog(dialog);
        }
        else if (!user.isEmailVerified()) {
            VerifyEmailDialog dialog = new VerifyEmailDialog();
            dialog.setTargetFragment(this, 0);
            showDialog(dialog);
        }
        else {
            navigateTo(ContactUsFragment.newInstance());
        }
    }

    private Callback<TournamentCategory[]> getTournamentCategoryCallback() {
        // The FragmentManager is read when the callback is built, not when the response arrives.
        FragmentManager fm = getFragmentManager();
        return new TournamentCategoriesCallback(this, fm);
    }

    private void getTournaments() {
        ProgressModalDialog.show(getFragmentManager());
        lanravoApi = ApiClient.getInstance(getActivity()).api();
        lanravoApi.getTournamentCategories(getTournamentCategoryCallback());
    }

    final void showFAQ() {
        FAQFragment faqFragment = new FAQFragment();
        // The FAQ screen gets a listener built with this fragment, tying its contact action back
        // to this class.
        faqFragment.setContactLanraVoListener(new HelpContactListener(this));
        faqFragment.setTargetFragment(this, 0);
        navigateTo(faqFragment);
    }

    final void showGameTutorial() {
        // A missing tournament, a null URL and an empty URL all show the same not-available alert;
        // minCostTournament stays null until something assigns it.
        if (minCostTournament == null || minCostTournament.getTutorialImageUrl() == null || "".equals(minCostTournament.getTutorialImageUrl())){
            GeneralAlertDialog f = GeneralAlertDialog.newInstance(R.string.skz_game_tutorial_not_available, false, true);
            f.show(getFragmentManager());
        }
        else {
            GameTutorialFragment gameTutorial = new GameTutorialFragment();
            Bundle bundle = new Bundle();
            // IMAGE_GAME_TAG serves both as the argument key for the image URL and as the dialog's
            // tag.
            bundle.putString(IMAGE_GAME_TAG, minCostTournament.getTutorialImageUrl());
            gameTutorial.setArguments(bundle);
            gameTutorial.show(getFragmentManager(), IMAGE_GAME_TAG);
        }
    }

    final void showSupportMessages() {
        navigateTo(SupportMessagesFragment.newInstance());
    }

    final void showTicketzTutorial() {
        navigateTo(new TicketzHomeFragment());
        // The tutorial dialog is layered over the Ticketz screen only when the preference returns
        // true.
        if (preference.hasSeenTicketz()) {
            TicketzTutorial1Dialog.show(getFragmentManager());
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_menu_help);
    }

    @Override
    public void onAccountSaved() {
        contactLanravo();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        user = LanravoUserPreferences.instance(activity).getUser();
        // showTicketzTutorial needs this preference object, so it is set here on attach, before
        // any option can be tapped.
        preference = LanravoUserPreferences.instance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // The category request runs each time the view is created, including when the fragment's
        // view is rebuilt.
        getTournaments();

        ImageView bg = byId(view, R.id.skz_help_bg);
        // Picasso's fit() scales the background to the ImageView's measured size, so loading waits
        // until the view is laid out.
        com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.bg_app).fit().into(bg);

        setup(view, R.id.help_tutorial);
        setup(view, R.id.help_game_tutorial);
        setup(view, R.id.help_contact);
        setup(view, R.id.help_ticketz_tutorial);
        setup(view, R.id.help_faq);
        setup(view, R.id.help_support_messages);

        return view;
    }

    @Override
    public void onEmailVerified() {
        contactLanravo();
    }

    public void setup(View view, int id) {
        // findViewById returns null for an id missing from the layout, so this call would throw a
        // NullPointerException.
        view.findViewById(id).setOnClickListener(mListener);
    }
}
