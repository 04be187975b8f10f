package com.dorvivia.developer;

/**
 * An ad request that a RequestProcessor handles, with a payload of type T.
 */
public class AdRequest2<T> {
}
