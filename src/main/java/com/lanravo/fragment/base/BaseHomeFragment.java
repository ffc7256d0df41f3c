package com.lanravo.fragment.base;

/**
 * Base of the fragments shown in the home screen's content area.
 */
public abstract class BaseHomeFragment extends BaseLanravoFragment {
}
