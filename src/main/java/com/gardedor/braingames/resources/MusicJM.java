/*
 * Media player that starts playback only when the matching stored setting is on: startMusic checks
 * getMusic and startEffect checks getEffects.
 */
package com.gardedor.braingames.resources;

import android.media.MediaPlayer;

public class MusicJM extends MediaPlayer{

	public void startMusic(DatosPersistentes persistanceData){

		boolean music ;

		music = persistanceData.getMusic();

		if(music) this.start();

	}

	public void startEffect(DatosPersistentes persistanceData){

		boolean effect ;

		effect = persistanceData.getEffects();

		if(effect) this.start();
	}
}
