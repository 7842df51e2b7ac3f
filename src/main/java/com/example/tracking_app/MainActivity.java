/*
 * Declares a final class with no members, so everything it does is inherited from d_2.
 */
package com.example.tracking_app;

import b5.d_2;

public final class MainActivity extends d_2 {
}
