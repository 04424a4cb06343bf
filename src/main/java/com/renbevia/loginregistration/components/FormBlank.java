/*
 * Abstract source of a form's contents: subclasses build its controls and buttons and supply the
 * gap and vertical-margin sizes, each from a Context.
 */
package com.renbevia.loginregistration.components;

import android.content.Context;
import android.widget.Button;

import java.util.List;

public abstract class FormBlank {

	public abstract List<CompositeControl> initForm(final Context context);

	public abstract List<Button> initFormButtons(final Context context);
	
	public abstract int getSpace(final Context context);

	public abstract int getVerticalMargins(final Context context);
}
