package com.ralvario.mwallet.activity;

/**
 * Mirrors the page index it is given onto the action bar.
 */
class LoginPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final LoginFragmentActivity activity;

    LoginPageChangeListener(LoginFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        super.onPageSelected(arg0);
        // super.onPageSelected runs first, then arg0 sets the selected navigation item.
        activity.actionBar.setSelectedNavigationItem(arg0);
    }
}
