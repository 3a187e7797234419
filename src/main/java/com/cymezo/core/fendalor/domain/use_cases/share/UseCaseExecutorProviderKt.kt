package com.cymezo.core.fendalor.domain.use_cases.share
