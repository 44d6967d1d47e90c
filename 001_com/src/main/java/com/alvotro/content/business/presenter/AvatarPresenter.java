/*
 * pick finds or adds a fragment with no view under TAG, stores the callback on it and starts an
 * image chooser from that fragment, so the result comes back to PickFragment.onActivityResult and
 * not to the activity. There the image is copied to one fixed file, which every pick overwrites,
 * and only a successful copy calls back with the path. release clears the fragment's callback and
 * drops the activity, after which pick does nothing.
 */
package com.alvotro.content.business.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick a head image from the gallery: a headless fragment on the activity asks for
 * an image, copies it into the app's files ("avatar.jpg") and hands its path on.
 */
public class AvatarPresenter {

    public interface Callback {
        void onPicked(String path);
    }

    private static final String TAG = "avatar_picker";
    private Activity activity;

    public AvatarPresenter(Activity activity) {
        this.activity = activity;
    }

    public void pick(Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        PickFragment fragment = (PickFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // executePendingTransactions attaches the new fragment at once, because
            // startActivityForResult on a fragment not yet attached to its activity throws.
            fm.executePendingTransactions();
        }
        // A fragment found by its tag is reused, so each pick replaces the callback of the one
        // before it.
        fragment.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        fragment.startActivityForResult(intent, PickFragment.REQUEST);
    }

    public void release() {
        if (activity != null && !activity.isDestroyed()) {
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(TAG);
            if (fragment != null) {
                ((PickFragment) fragment).callback = null;
            }
        }
        activity = null;
    }

    public static class PickFragment extends Fragment {
        static final int REQUEST = 0x1a7;
        Callback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled pick, a missing Uri, a cleared callback or a detached fragment all end
            // here with no callback.
            if (requestCode != REQUEST || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                    || callback == null || getActivity() == null) {
                return;
            }
            File file = new File(getActivity().getFilesDir(), "avatar.jpg");
            if (copy(data.getData(), file)) {
                callback.onPicked(file.getAbsolutePath());
            }
        }

        private boolean copy(Uri uri, File to) {
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // A null stream from the resolver skips the loop and answers false, and any
                // exception while opening, reading or writing also answers false.
                return in != null;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
