package com.dorvivia.developer;

/**
 * An object of this app handed to the ads host, made by ObjectWrapperFactory.wrap.
 */
public final class ObjectWrapper {
    final Object wrapped;

    ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
