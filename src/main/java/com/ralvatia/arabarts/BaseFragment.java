/*
 * Base for the app's fragments. While resumed, each fragment listens for the app-internal
 * broadcast "com.ralvatia.arabarts.errorBroadCast"; on receipt it shows the account-deleted
 * message and logs out. The message, error and alert helpers check that the fragment is still
 * attached to an activity. The class also offers a connectivity check and a logout that clears
 * artwork tables and user data and opens the landing screen.
 */
package com.ralvatia.arabarts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.artwork.source.locale.ArtWorkLocaleDataSource;
import com.ralvatia.arabarts.data.artwork.source.remote.ArtworkRemoteDataSource;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.landing.LandingActivity;
import com.ralvatia.arabarts.utils.CustomAlertDialogUtils;

public class BaseFragment extends Fragment {
    private BroadcastReceiver errorHandlingReceiver;

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the receiver is active only while the
        // fragment is resumed and each registration has one matching unregister.
        registerErrorHandlingReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterErrorHandlingReceiver();
    }

    private void unRegisterErrorHandlingReceiver() {
        getActivity().unregisterReceiver(errorHandlingReceiver);
    }

    private void registerErrorHandlingReceiver() {
        // A new receiver is made on each resume; the field keeps the current one so onPause
        // unregisters that same instance.
        errorHandlingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showMessageOf(getString(R.string.acc_deleted));
                logout();
            }
        };

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(getActivity(), errorHandlingReceiver,
                new IntentFilter("com.ralvatia.arabarts.errorBroadCast"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    protected void showServerError() {
        // getString needs an attached fragment, so nothing is shown once the activity is gone.
        if (getActivity() != null)
            showMessageOf(getString(R.string.serverError));
    }

    protected void showAuthenticationError() {
        if (getActivity() != null)
            showMessageOf(getString(R.string.authenticationError));
    }

    protected void showConnectionError() {
        if (getActivity() != null)
            showMessageOf(getString(R.string.connectionError));
    }

    protected void showMessageOf(String message) {
        if (getActivity() != null)
            try {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            } catch (java.lang.IllegalStateException e) {


            }
    }

    public void showAlertWithMessage(String title, String text, DialogInterface.OnClickListener onPositiveAction, DialogInterface.OnClickListener onNegativeAction) {

        if (getActivity() != null)

            new CustomAlertDialogUtils.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(text)
                    .setPositiveButton(android.R.string.ok,
                            onPositiveAction)
                    .setNegativeButton(android.R.string.cancel, onNegativeAction)
                    .setCancelable(false)
                    .show();
    }

    /**
     * Returns false when detached, when there is no active network, or when the active network is
     * not connected.
     */
    protected boolean isNetworkAvailable() {
        boolean isAvailable = false;
        if (getActivity() != null) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            isAvailable = networkInfo != null && networkInfo.isConnected();
        }
        return isAvailable;
    }
    public void logout() {

        ArtworkRepository artworkRepository = ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(), ArtWorkLocaleDataSource.getInstance());
        artworkRepository.dropTablesToLogOut();

        UserRepository userRepository = UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance());

        // The callback is empty, and the landing screen starts right after without waiting for it.
        userRepository.logout(new UserDataSource.LogoutCallback() {
            @Override
            public void onSuccess() {

            }
        });
        Intent intent = new Intent(getContext(), LandingActivity.class);
        // CLEAR_TOP removes the activities above an existing landing activity in the task;
        // NEW_TASK starts it as the root of a new task when there is none.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
