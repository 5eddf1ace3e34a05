/*
 * Shows a bundled HTML page in a WebView: the raw resource is read whole as UTF-8 text and loaded
 * as data.
 */
package privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import databinding.FragmentWebviewBinding;

import it.papayaweb.masupermercati.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ui.base.BaseFragment;

/**
 * The privacy page, opened from the consent link of the signup form.
 */
public class PrivacyFragment extends BaseFragment {

    private FragmentWebviewBinding binding;

    public static PrivacyFragment newInstance() {
        return new PrivacyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false);
        // With a null base URL, relative links in the page resolve against about:blank.
        binding.webview.loadDataWithBaseURL(null, readPage(), "text/html", "utf-8", null);
        return binding.getRoot();
    }

    private String readPage() {
        // try-with-resources closes the stream on both the success and the failure path.
        try (InputStream page = getResources().openRawResource(R.raw.privacy)) {
            return new String(page.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure leaves an empty page instead of an exception.
            return "";
        }
    }

    public FragmentWebviewBinding getBinding() {
        return binding;
    }
}
