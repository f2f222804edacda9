package lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class GlideViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Shared instance. The factory has no state, so one object serves every caller.
     */
    public static final GlideViewModelFactory instance = new GlideViewModelFactory();

    /**
     * The result depends only on the model class, built through its no-argument constructor.
     */
    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return new ViewModelProvider.NewInstanceFactory().create(modelClass);
    }

}
