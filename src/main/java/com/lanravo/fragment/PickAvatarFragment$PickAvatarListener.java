package com.lanravo.fragment;

import com.lanravo.model.User;

/**
 * Receives the current user when the avatar and name flow finishes.
 */
public interface PickAvatarFragment$PickAvatarListener {
        public void onPickComplete(User u);
    }
