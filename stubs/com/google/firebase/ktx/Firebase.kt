// Stand-in for Firebase (its Kotlin entry point), which the registry does not serve with the members the app calls.
package com.google.firebase.ktx

object Firebase
