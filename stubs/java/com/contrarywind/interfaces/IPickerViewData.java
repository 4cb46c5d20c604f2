// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces), written from the app's calls only.
package com.contrarywind.interfaces;

/**
 * An option that names itself in the picker; other options are shown by toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
