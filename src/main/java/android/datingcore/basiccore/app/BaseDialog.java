/*
 * Dialog base with the StarsDialog style that keeps the caller's context and argument Bundle and
 * then calls initView. Because initView runs inside this constructor, a subclass's own field
 * initialisers have not yet run when it executes.
 */
package android.datingcore.basiccore.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalvora.transxapp.R;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    protected Bundle arguments;

    public BaseDialog(@NonNull Context context, Bundle arguments) {
        super(context, R.style.StarsDialog);
        this.context = context;
        this.arguments = arguments;
        initView();
    }
    
    protected abstract void initView();

}
