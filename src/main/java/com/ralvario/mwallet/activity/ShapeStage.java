/*
 * Marker stage with no methods: oval returns it, so nothing can be chained after choosing the oval
 * shape.
 */
package com.ralvario.mwallet.activity;

public interface ShapeStage
{
}
