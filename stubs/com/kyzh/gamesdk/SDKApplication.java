/*
 * Stand-in for the channel's SDK (com.kyzh.gamesdk), a sign-in and billing service that cannot be
 * had here. Plain: it keeps what it is given and answers from that; pay answers unpaid unless a
 * test's own call sets it paid.
 */
package com.kyzh.gamesdk;

import android.app.Application;

/**
 * The channel SDK's Application base class; the stand-in adds nothing to Application.
 */
public class SDKApplication extends Application {
}
