/*
 * Dagger members injector that fills a DownloadModel's injectable field after construction.
 * DownloadModel_Factory receives it and applies it to every instance it creates, and create() is
 * the static entry point for building one from the two providers.
 */
package com.fenbebex.videotube.hotvideos.phello;

import android.content.SharedPreferences;

import com.fenbebex.videotube.hotvideos.DownloadModel;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DownloadModel_MembersInjector implements MembersInjector<DownloadModel> {
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public DownloadModel_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Retrofit> retrofitProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public void injectMembers(DownloadModel downloadModel) {
        // A null target fails at once with a NullPointerException instead of leaving a model half
        // set up.
        if (downloadModel == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A Retrofit is fetched from its provider on every injection and written directly into the
        // field, which therefore has to stay accessible from this package.
        downloadModel.retrofit = retrofitProvider.get();
    }

    public static MembersInjector<DownloadModel> create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<Retrofit> retrofitProvider) {
        return new DownloadModel_MembersInjector(sharedPreferencesProvider, retrofitProvider);
    }
}
