package com.dorvivia.developer;

/**
 * What a RequestProcessor answers to an AdRequest2.
 */
public class AdResponse {
}
