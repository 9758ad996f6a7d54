// Stand-in for PictureSelector's RxPermissions (com.luck.picture.lib.permissions.RxPermissions), without RxJava.
package com.luck.picture.lib.permissions;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * request(...).subscribe(granted -> ...) answers once, on the main thread: at once when every permission is
 * already granted, otherwise after the Activity has asked the user (through a headless fragment that receives
 * the permission result).
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public interface Consumer {
        void accept(Boolean granted);
    }

    public Request request(String... permissions) {
        return new Request(permissions);
    }

    public class Request {
        private final String[] permissions;

        Request(String[] permissions) {
            this.permissions = permissions;
        }

        public void subscribe(Consumer consumer) {
            boolean granted = true;
            // Permissions are checked with Activity.checkSelfPermission, which exists only from
            // API 23, while RxPermissions itself counts every permission as granted below API 23.
            for (String p : permissions) granted &= activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                consumer.accept(true);
                return;
            }
            PermissionsFragment f = new PermissionsFragment();
            f.consumer = consumer;
            activity.getSupportFragmentManager().beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
            f.requestPermissions(permissions, 1);
        }
    }

    public static class PermissionsFragment extends Fragment {
        Consumer consumer;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            if (consumer != null) consumer.accept(granted);
            requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
