package com.elritec.jarvis.vcloud

/** A prop the JS side must pass is missing from its map. */
class MissingPropertyException(propertyName: String) :
    Exception("Missing property '$propertyName'")

/** A prop came from the JS side with another type than the native side reads. */
class InvalidPropertyTypeException(propertyName: String, actualType: String, expectedType: String) :
    Exception("Property '$propertyName' is $actualType, expected $expectedType")
