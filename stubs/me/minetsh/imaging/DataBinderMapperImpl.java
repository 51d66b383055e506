package me.minetsh.imaging;

import androidx.databinding.DataBinderMapper;

/** Stand-in for a library's generated binding mapper: the library binds no layout of this app. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
