/*
 * Callback receiving whether an alert's positive option was clicked.
 */
package com.sellatix.trazea.activities;

interface OnClickCustomAlert {
    public void onButtonClicked(boolean positiveOption);
}
