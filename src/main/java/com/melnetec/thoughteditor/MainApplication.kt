/*
 * Points AppPrefs at a private preferences file named after the package when the process starts,
 * before any activity reads or writes it.
 */
package com.melnetec.thoughteditor

import android.annotation.SuppressLint
import android.content.Context
import androidx.multidex.MultiDexApplication
import app.AppPrefs

@SuppressLint("unused")
class MainApplication: MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
	
	    AppPrefs.sharedPrefs = this.applicationContext
		    .getSharedPreferences("${this.applicationContext.packageName}_preferences",
			    Context.MODE_PRIVATE)
    }
}
