/*
 * Holds the current user's account, deposit, document and country data in memory in one
 * process-wide instance, so all callers share the same objects. The account and deposit objects
 * start as fresh empty objects; documents and countries stay null until their setters run. Nothing
 * here is written to storage.
 */
package com.ea.arabianauction.manager;

import com.ea.arabianauction.modal.Countries;
import com.ea.arabianauction.modal.DepositVO;
import com.ea.arabianauction.modal.DocumentsVO;
import com.ea.arabianauction.modal.UserAccountVO;

public class UserProfileManager {
	private volatile static UserProfileManager instance;
	private UserAccountVO userObj = new UserAccountVO();
	private DocumentsVO docsVO;
	private DepositVO depositObj = new DepositVO();
	private Countries countries;

	public static UserProfileManager getInstance() {
		if (instance == null) {
			synchronized (UserProfileManager.class) {
				// The second null check inside the synchronized block, together with the volatile
				// field, means that threads racing on the first call create only one instance.
				if (instance == null) {
					instance = new UserProfileManager();
				}
			}
		}
		return instance;
	}

	public void init(UserAccountVO userVo) {
		// Replaces only the account object; deposit, documents and countries keep their current
		// values.
		setUserAccountDetails(userVo);
	}

	public UserAccountVO getUserAccountDetails() {
		return userObj;
	}

	public void setUserAccountDetails(UserAccountVO userObj) {
		this.userObj = userObj;
	}

	public DepositVO getDepositObj() {
		return depositObj;
	}

	public void setDepositObj(DepositVO depositObj) {
		this.depositObj = depositObj;
	}

	public void setDocumentInfo(DocumentsVO docsVO) {
		this.docsVO = docsVO;
	}

	public DocumentsVO getDocumentInfo() {
		return docsVO;
	}

	public Countries getCountries() {
		return countries;
	}

	public void setCountries(Countries countries) {
		this.countries = countries;
	}
}
