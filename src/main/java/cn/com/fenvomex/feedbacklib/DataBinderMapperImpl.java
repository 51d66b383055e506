package cn.com.fenvomex.feedbacklib;

import androidx.databinding.DataBinderMapper;

/** The feedback module's binding mapper: the module binds no layout of its own. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
