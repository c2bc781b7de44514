/*
 * Stateless singleton whose only information is its type and identity.
 */
package com.elritec.hudroid.reeleditor.model.view

object UserCancel
