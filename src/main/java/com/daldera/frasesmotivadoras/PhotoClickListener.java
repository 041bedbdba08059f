/*
 * Declares one callback, handed the int index of a clicked photo.
 */
package com.daldera.frasesmotivadoras;

public interface PhotoClickListener {
    void onPhotoClicked(int index);
}
