package com.dorvivia.developer;

/**
 * Events of the home screen's ad controller; the home screen handles none of them.
 */
interface AdsListener {
}
