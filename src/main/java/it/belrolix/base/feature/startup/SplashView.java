/*
 * Wraps the splash layout root and looks up its Lottie animation view once, in the constructor, so
 * callers can attach listeners and change visibility.
 */
package it.belrolix.base.feature.startup;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import it.papayaweb.masupermercati.R;

class SplashView {

    private LottieAnimationView animationView;
    private final View root;

    SplashView(View root) {

        this.root = root;

        this.animationView = root.findViewById(R.id.animation_view);

    }

    LottieAnimationView getAnimationView() {
        return animationView;
    }

    View getRoot() {
        return root;
    }

}
