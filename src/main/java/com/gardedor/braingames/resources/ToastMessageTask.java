/*
 * Shows a custom toast with an image and a message by way of an AsyncTask. doInBackground only
 * stores the first string argument in toastMessage, and onPostExecute runs on the main thread and
 * calls sendToast to build and show the toast.
 */
package com.gardedor.braingames.resources;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;

public class ToastMessageTask extends AsyncTask<String, String, String> {
	
	Context context;
	View view;
	LayoutInflater inflater;
	String toastMessage;
	int layouts;
	int imagen;
	int toastLength;
	
	public ToastMessageTask(Context context, View view, LayoutInflater inflater, int layouts, int imagen, int toastLength) {
		this.context = context;
		this.view = view;
		this.inflater = inflater;
		this.layouts = layouts;
		this.imagen = imagen;
		this.toastLength = toastLength;
	}

	@Override
	protected String doInBackground(String... toastTextMessage) {
		// Calling execute with no strings makes this index fail, and any extra strings are
		// ignored.
		toastMessage = toastTextMessage[0];
		return toastMessage;
	}
	
	@Override
	protected void onPostExecute(String result) {
		sendToast();
	}
	
	public void sendToast() {
		// The inflated layout replaces any view given to the constructor. It must contain views
		// with ids image and text, or the lookups below return null.
		view = inflater.inflate(layouts, null);
		
		ImageView respuestaAcertada = view.findViewById(R.id.image);
		respuestaAcertada.setImageResource(imagen);
		
		// Set the Text to show in TextView
		TextView mensaje = view.findViewById(R.id.text);
		mensaje.setText(toastMessage);
		mensaje.setTypeface(MainActivity.fontBold);
		mensaje.setTextSize(20);
		
		Toast toast = new Toast(context.getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		// toastLength is passed straight to setDuration, so it is expected to be
		// Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
		toast.setDuration(toastLength);
		toast.setView(view);
		toast.show();
	}

}
