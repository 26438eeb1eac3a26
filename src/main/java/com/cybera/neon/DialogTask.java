/*
 * Builds and shows an AlertDialog on Preferences.instance with a title, message and two buttons
 * from string resources; the positive button is handled by RateAppClickListener, the negative
 * button and cancellation by listeners that receive this task.
 */
package com.cybera.neon;

import android.app.AlertDialog;

class DialogTask implements Runnable {
	
	final DelayedDialogTask task;

	DialogTask(DelayedDialogTask task) {
        this.task = task;
        
    }

	@Override
    public void run() {
		new AlertDialog.Builder(Preferences.instance)
        .setTitle(Preferences.instance.getString(R.string.DialogoValorarTitulo))
        .setMessage(Preferences.instance.getString(R.string.DialogoValorarTexto))
        .setPositiveButton(Preferences.instance.getString(R.string.DialogoValorarBotonValorar), new RateAppClickListener(this))
        .setNegativeButton(Preferences.instance.getString(R.string.DialogoValorarBotonCancelar), new EmptyClickListener(this))
        .setOnCancelListener(new EmptyCancelListener(this))
        .show();
	}
}
