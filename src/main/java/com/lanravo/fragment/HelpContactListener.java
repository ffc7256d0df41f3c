package com.lanravo.fragment;

/**
 * Every change notification starts contactLanravo on the help fragment.
 */
final class HelpContactListener implements ActionListener {
    private HelpFragment fragment;

    HelpContactListener(final HelpFragment helpFragment) {
        this.fragment = helpFragment;
    }

    @Override
    public final void notifyChange() {
        fragment.contactLanravo();
    }
}
