package app.base;

import component.ScreenComponent;
import helper.ParcelHelper;

/**
 * Abstract base combining ParcelHelper and ScreenComponent, adding no members of its own.
 */
public abstract class BaseScreenB implements ParcelHelper, ScreenComponent {
}
