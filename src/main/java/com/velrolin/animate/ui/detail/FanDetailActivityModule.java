/*
 * Dagger module listing FanDetailActivity_ as injectable, with completeness and library checks
 * relaxed.
 */
package com.velrolin.animate.ui.detail;

@dagger.Module (
        injects = FanDetailActivity_.class,
        complete = false,
        library = true)
public class FanDetailActivityModule {
}
