/*
 * Plain holder for a base URL override used in test setups.
 */
package com.elritec.base.models.test

data class TestConfig(val baseUrlOverride: String)
