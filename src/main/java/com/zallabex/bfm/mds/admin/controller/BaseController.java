/*
 * Base class for the admin controllers. It reads the current login's staff from StaffAdminService
 * with empty fallbacks, pages a list in memory, sends a plain HTML message in two ways, and writes
 * per-category ratios into a map.
 */
package com.zallabex.bfm.mds.admin.controller;

import com.google.common.collect.Lists;
import com.zallabex.common.utils.number.NumberUtil;
import com.zallabex.mcc.cas.model.LoginStaff;
import com.zallabex.mcc.cas.web.StaffAdminService;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class BaseController {

	private static final Logger log = LoggerFactory.getLogger(BaseController.class);

	/**
	 * 默认排序编号
	 */
	protected static final int DEFAULT_SORT = 100;

	/**
	 * 阻止抓住的停滞时间
	 */
	protected static final int BLACK_CATCH_TIME = 120;

	/**
	 * 导出时，上限条数超过配置时，提示信息的错误码
	 */
	protected static final int EXPORT_LIMIT_ERROR_CODE = 555;

	/**
	 * 取当前登录的staff
	 * @return
	 */
	public LoginStaff getMcStaff() {
		return StaffAdminService.currentStaff();
	}

	/**
	 * Returns 0 rather than failing when no staff is logged in; the two name getters below fall
	 * back to an empty string in the same way.
	 */
	public int getMcStaffId() {
		LoginStaff mcStaff = StaffAdminService.currentStaff();
		if (Objects.nonNull(mcStaff)) {
			return mcStaff.getStaffId();
		}
		return 0;
	}

	public String getMcStaffRealName() {
		LoginStaff mcStaff = StaffAdminService.currentStaff();
		if (Objects.nonNull(mcStaff)) {
			return mcStaff.getRealName();
		}
		return "";
	}

	public String getMcStaffName() {
		LoginStaff mcStaff = StaffAdminService.currentStaff();
		if (Objects.nonNull(mcStaff)) {
			return mcStaff.getStaffName();
		}
		return "";
	}
	/**
	 * 静态分页封装
	 * @param result
	 * @param pageNum
	 * @param pageSize
	 * @return List<T>
	 */
	public static  <U> List<U> listPage (List<U> result, Integer pageNum, Integer pageSize){
		// pageNum must be non-null and start at 1, and pageSize must be non-null. For page 2 of
		// size 10 over 15 rows, from is 10 and to is 20; since 15 is not above 20, the slice is
		// rows 10 to 14.
		Integer from = (pageNum - 1) * pageSize;
		Integer to = pageNum * pageSize;
		if (from > result.size()) {
			return Lists.newArrayList();
		}
		List<U> returnList ;
		if (result.size() > to) {
			// subList returns a view backed by result, so later changes to either list show in the
			// other.
			returnList = result.subList(from, to);
		} else {
			returnList = result.subList(from, result.size());
		}
		return returnList;
	}

	public static void tipMsg(HttpServletResponse response, String msg) {
		response.setHeader("Content-Type", "text/html;charset=utf-8");
		try {
			PrintWriter printWriter = response.getWriter();
			// println adds a line separator after msg; an IOException is logged here and not
			// rethrown.
			printWriter.println(msg);
			printWriter.flush();
		} catch (IOException e) {
			log.error("error:",e);
		}
	}

	/**
	 * 构造返回
	 *
	 * @param msg 返回提示信息
	 */
	public static ResponseEntity tipMsg(String msg) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.valueOf("text/html;charset=utf-8"));
		headers.setAcceptCharset(Lists.newArrayList(StandardCharsets.UTF_8));
		return ResponseEntity.ok().headers(headers).body(msg);
	}

	public void ratioDynamicSet(Map<String, Object> data, Boolean quickSet, Double ratio, Integer categId, Double toBeEffectiveRatio) {
		// Nothing is written when quickSet is true, and null counts as not quick. Each value is
		// written only if NumberUtil.isNotNullOrZero accepts it. Both values use categId as text
		// for the key, so with ratio 0.5, toBeEffectiveRatio 0.6 and categId 3 the map ends with
		// "3" mapped to 0.6.
		if (!Objects.equals(quickSet, true)) {
			if (NumberUtil.isNotNullOrZero(ratio)) {
				data.put(String.valueOf(categId), ratio);
			}
			if (NumberUtil.isNotNullOrZero(toBeEffectiveRatio)) {
				data.put(String.valueOf(categId), toBeEffectiveRatio);
			}
		}
	}
}
