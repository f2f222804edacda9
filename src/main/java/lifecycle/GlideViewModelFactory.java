package lifecycle;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.x0;

import app.extras.ExtrasCopy;

import com.bumptech.glide.f_2;

import imaging.BitmapRotator;

import runtime.TypeReference;

public final class GlideViewModelFactory implements a1_2 {

    /**
     * Shared instance. The factory has no state, so one object serves every caller.
     */
    public static final GlideViewModelFactory instance = new GlideViewModelFactory();

    /**
     * The extras are ignored; the result depends only on the model class.
     */
    @Override
    public final x0 c(TypeReference modelClass, ExtrasCopy extras) {
        return f_2.i(BitmapRotator.toClass(modelClass));
    }

}
