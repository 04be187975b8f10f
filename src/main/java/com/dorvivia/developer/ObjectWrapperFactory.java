/*
 * Wraps any object, null included, in a new ObjectWrapper.
 */
package com.dorvivia.developer;

final class ObjectWrapperFactory {

    private ObjectWrapperFactory() {
    }

    static ObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }
}
