/*
 * Runnable that switches the home screen from its loading frame to its failure layout. It reaches
 * the activity through the data-load task it was built with.
 */
package ads.listeners;

import android.view.View;

import ultimate.hd.bhojpurivideossongs.Activity.HomeActivity;

public class HomeViewSwitchTask implements Runnable {

    public final HomeActivity.DataLoadTask task;

    public HomeViewSwitchTask(HomeActivity.DataLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.homeActivity.loadingFrame.setVisibility(View.GONE);
        task.homeActivity.failedLayout.setVisibility(View.VISIBLE);

    }
}
