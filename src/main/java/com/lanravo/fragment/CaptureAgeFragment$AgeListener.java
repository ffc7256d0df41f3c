package com.lanravo.fragment;

/**
 * Implemented by the target fragment that opened the age capture dialog.
 */
public interface CaptureAgeFragment$AgeListener {
  void ageIsOver18();
}
